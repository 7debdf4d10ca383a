/*
 * Substituto do servidor da central de táxi, usado pelos testes (iniciado no próprio processo)
 * e pelo main para rodar à parte; dados em stubs/dados.json.
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the taxi app's JSON calls from data read once from the given file into memory, so
 * changes such as accepted rides, taxi status and passwords last only until the process ends.
 * Requests are served on localhost, and the path without its leading slash names the endpoint.
 * Dispatch runs under a lock on the instance, so concurrent requests never change the shared data
 * at the same time. Apart from idioma and rota, an endpoint needs a taxista whose token equals the
 * body's user_id. Replies carry success plus either response or message and go out with status
 * 200. An unknown path gets 404 with no body, and a request that throws a runtime error while
 * being parsed or answered gets a failure reply.
 */
public class ServidorTaxi {
	public static final int PORTA = 8089;
	static final double VELOCIDADE_MS = 30 / 3.6;
	static final List<String> PONTOS = List.of("estatisticas", "detalhesCorridaTaxista", "aceitarCorrida", "alterarStatusTaxi",
			"configuracaoTaxista", "corridasPendentes", "corridasProgramadas", "buscarCadastroTaxista", "trocarSenha");
	private final JsonObject dados;
	private HttpServer servidor;
	private ExecutorService executor;

	public ServidorTaxi(String arquivoDados) {
		try (Reader r = Files.newBufferedReader(Paths.get(arquivoDados), StandardCharsets.UTF_8)) {
			dados = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public JsonObject getDados() {
		return dados;
	}

	public void iniciar(int porta) {
		try {
			servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		servidor.createContext("/", this::tratar);
		executor = Executors.newCachedThreadPool();
		servidor.setExecutor(executor);
		servidor.start();
	}

	public void parar() {
		servidor.stop(0);
		executor.shutdown();
	}

	private void tratar(HttpExchange t) throws IOException {
		JsonObject resposta;
		try (Reader r = new InputStreamReader(t.getRequestBody(), StandardCharsets.UTF_8)) {
			JsonElement e = JsonParser.parseReader(r);
			synchronized (this) {
				resposta = responder(t.getRequestURI().getPath().substring(1), e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
			}
		} catch (RuntimeException ex) {
			resposta = falha("Requisição inválida.");
		}
		if (resposta == null) {
			t.sendResponseHeaders(404, -1);
			t.close();
			return;
		}
		byte[] b = resposta.toString().getBytes(StandardCharsets.UTF_8);
		t.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		t.sendResponseHeaders(200, b.length);
		try (OutputStream s = t.getResponseBody()) {
			s.write(b);
		}
	}

	private JsonObject responder(String ponto, JsonObject req) {
		if (ponto.equals("idioma")) return sucesso(dados.get("idiomas"));
		if (ponto.equals("rota")) return rota(req);
		if (!PONTOS.contains(ponto)) return null;
		JsonObject taxista = ponto.equals("trocarSenha") ? achar("taxistas", "login", txt(req, "login"))
				: achar("taxistas", "id", txt(req, ponto.equals("buscarCadastroTaxista") ? "id" : "taxista_id"));
		String token = taxista == null ? null : txt(taxista, "token");
		if (token == null || !token.equals(txt(req, "user_id"))) return falha("Sessão inválida.");
		String id = txt(taxista, "id");
		switch (ponto) {
			case "estatisticas": return estatisticas(id);
			case "detalhesCorridaTaxista":
				for (JsonElement e : corridas()) {
					JsonObject c = e.getAsJsonObject();
					String st = txt(c, "status");
					if (!id.equals(txt(c, "taxista_id"))) continue;
					if ("A".equals(st) || "E".equals(st)) return sucesso(resumo(c));
					// Uma corrida cancelada pelo passageiro é avisada ao taxista uma só vez.
					if ("C".equals(st) && "true".equals(txt(c, "cancelada_pelo_cliente")) && txt(c, "avisada") == null) {
						c.addProperty("avisada", true);
						return sucesso(resumo(c));
					}
				}
				return sucesso(null);
			case "aceitarCorrida": return aceitar(req, id);
			case "alterarStatusTaxi":
				taxista.addProperty("status", txt(req, "status"));
				int ativos = 0;
				for (JsonElement e : dados.getAsJsonArray("taxistas")) if (txt(e.getAsJsonObject(), "status") != null) ativos++;
				JsonObject r = sucesso(null);
				r.addProperty("taxistas_ativos", ativos);
				return r;
			case "configuracaoTaxista": return sucesso(dados.get("configuracao"));
			case "corridasPendentes": return sucesso(listar("pendente"));
			case "corridasProgramadas": return sucesso(listar("programada"));
			case "buscarCadastroTaxista": return sucesso(taxista.get("cadastro"));
			default:
				if (!String.valueOf(txt(req, "senha")).equals(txt(taxista, "senha"))) return falha("Senha atual incorreta.");
				String nova = txt(req, "nova_senha");
				if (nova == null || nova.isEmpty() || !nova.equals(txt(req, "confirmacao"))) return falha("A nova senha e a confirmação não conferem.");
				taxista.addProperty("senha", nova);
				return sucesso(null);
		}
	}

	private JsonObject estatisticas(String id) {
		int qtd = 0, avaliadas = 0;
		double total = 0, minutos = 0, notas = 0;
		Map<String, Double> porTipo = new LinkedHashMap<>();
		for (JsonElement e : corridas()) {
			JsonObject c = e.getAsJsonObject();
			if (!id.equals(txt(c, "taxista_id")) || !"F".equals(txt(c, "status"))) continue;
			double valor = num(c, "valor"), nota = num(c, "avaliacao");
			qtd++;
			total += valor;
			minutos += num(c, "minutos");
			porTipo.merge(String.valueOf(txt(c, "tipo_pagamento")), valor, Double::sum);
			if (nota > 0) {
				avaliadas++;
				notas += nota;
			}
		}
		JsonArray tipos = new JsonArray();
		for (Map.Entry<String, Double> p : porTipo.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("tipo_pagamento", p.getKey());
			o.addProperty("valor_corridas", p.getValue());
			tipos.add(o);
		}
		JsonObject r = new JsonObject();
		r.addProperty("totalQtdCorridas", qtd);
		r.addProperty("totalValorCorridas", total);
		r.add("valor_corridas", tipos);
		r.addProperty("minutos_trabalhados", minutos);
		r.addProperty("media_avaliacoes", avaliadas > 0 ? notas / avaliadas : 0);
		return sucesso(r);
	}

	private JsonObject aceitar(JsonObject req, String id) {
		JsonObject c = achar("corridas", "id", txt(req, "id"));
		String tipo = c == null ? null : txt(c, "tipo");
		if (!"disponivel".equals(tipo) && !"pendente".equals(tipo)) return falha("Corrida não encontrada.");
		String dono = txt(c, "taxista_id");
		if (dono == null && "G".equals(txt(c, "status"))) {
			c.addProperty("taxista_id", id);
			c.addProperty("status", "A");
			return sucesso(resumo(c));
		}
		if (id.equals(dono)) return sucesso(resumo(c));
		JsonObject r = falha("Esta corrida já foi aceita por outro taxista.");
		r.addProperty("corrida_perdida", true);
		return r;
	}

	private JsonObject rota(JsonObject req) {
		String[] k = {"lat_origem", "lng_origem", "lat_destino", "lng_destino"};
		double[] v = new double[4];
		for (int i = 0; i < 4; i++) {
			if (txt(req, k[i]) == null) {
				JsonObject r = falha("Coordenadas ausentes.");
				r.addProperty("codErro", 1);
				return r;
			}
			v[i] = Math.toRadians(num(req, k[i]));
		}
		double h = Math.pow(Math.sin((v[2] - v[0]) / 2), 2) + Math.cos(v[0]) * Math.cos(v[2]) * Math.pow(Math.sin((v[3] - v[1]) / 2), 2);
		double d = 2 * 6371000 * Math.asin(Math.sqrt(h)), t = d / VELOCIDADE_MS;
		JsonObject r = sucesso(null);
		r.addProperty("codErro", 0);
		r.addProperty("distanciaMinima", d);
		r.addProperty("distanciaMaxima", d);
		r.addProperty("duracaoMinima", t);
		r.addProperty("duracaoMaxima", t);
		return r;
	}

	private JsonObject resumo(JsonObject c) {
		JsonObject r = new JsonObject();
		for (String k : new String[] {"id", "status", "endereco_partida", "bairro_partida", "lat_partida", "lng_partida", "cancelada_pelo_cliente",
				"motivo_cancelamento"}) if (c.has(k)) r.add(k, c.get(k));
		return r;
	}

	private JsonArray listar(String tipo) {
		JsonArray r = new JsonArray();
		for (JsonElement e : corridas()) if (tipo.equals(txt(e.getAsJsonObject(), "tipo")) && "G".equals(txt(e.getAsJsonObject(), "status"))) r.add(e);
		return r;
	}

	private JsonArray corridas() {
		return dados.getAsJsonArray("corridas");
	}

	private JsonObject achar(String lista, String chave, String valor) {
		if (valor == null) return null;
		for (JsonElement e : dados.getAsJsonArray(lista)) if (valor.equals(txt(e.getAsJsonObject(), chave))) return e.getAsJsonObject();
		return null;
	}

	private static String txt(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	private static double num(JsonObject o, String k) {
		String s = txt(o, k);
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	private static JsonObject sucesso(JsonElement resposta) {
		JsonObject r = new JsonObject();
		r.addProperty("success", true);
		if (resposta != null) r.add("response", resposta);
		return r;
	}

	private static JsonObject falha(String mensagem) {
		JsonObject r = new JsonObject();
		r.addProperty("success", false);
		r.addProperty("message", mensagem);
		return r;
	}

	public static void main(String[] a) {
		new ServidorTaxi(a.length > 0 ? a[0] : "stubs/dados.json").iniciar(PORTA);
	}
}
