// Seeds the local Parse Server for a start of the app: three effects and a hidden one, and the portfolio row,
// with plain coloured squares from art/ as the effects' icons and the logo.
const headers = { 'X-Parse-Application-Id': 'ardemo', 'X-Parse-Master-Key': 'ardemo-master' };
const png = (name) => require('fs').readFileSync(`${__dirname}/art/${name}.png`);

async function call(method, path, body, type = 'application/json') {
  const res = await fetch('http://localhost:1337/parse' + path, { method, headers: { ...headers, 'Content-Type': type }, body });
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${await res.text()}`);
  return res.json();
}

const file = async (name, bytes, type) => ({ __type: 'File', name: (await call('POST', '/files/' + name, bytes, type)).name });
const row = async (className, fields) => call('POST', '/classes/' + className, JSON.stringify(fields));

(async () => {
  for (const className of ['DeepAREffects', 'ArAPortfolio']) await call('DELETE', '/purge/' + className).catch(() => {});
  for (const [name, visible] of [['Hidden', false], ['Flowers', true], ['Lion', true], ['Aviators', true]]) {
    await row('DeepAREffects', { effectName: name, effectDescription: `${name} mask`, visible,
      effectFile: await file(name + '.deepar', name, 'application/octet-stream'), effectIcon: await file(name + '.png', png(name), 'image/png') });
  }
  await row('ArAPortfolio', { arCaption: 'ArDemo by Pelvedor', arLogo: await file('logo.png', png('logo'), 'image/png') });
})();
